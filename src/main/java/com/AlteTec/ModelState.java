package com.AlteTec;

public class ModelState {
}
