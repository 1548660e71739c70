package com.AlteTec;

public class ModelDTHToll {
}
