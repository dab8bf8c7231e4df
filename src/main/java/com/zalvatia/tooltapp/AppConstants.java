/*
 * Final, empty class that declares no members.
 */
package com.zalvatia.tooltapp;

public final class AppConstants {
}
