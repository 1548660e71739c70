package com.AlteTec;

public class ModelBanner {
}
