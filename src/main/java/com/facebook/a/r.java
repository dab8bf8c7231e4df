package com.facebook.a;

public enum r
{
    DISPLAY,
    VIDEO;
}
