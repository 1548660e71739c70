package com.AlteTec;

public class ModelBank {
}
