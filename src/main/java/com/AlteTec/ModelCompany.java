package com.AlteTec;

public class ModelCompany {
    private String message;

    public String getMessage() {
        return message;
    }
}
