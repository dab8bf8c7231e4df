package com.facebook.a;

/**
 * Has no fields or methods.
 */
public class af
{
}
