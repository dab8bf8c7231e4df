/*
 * Three display states for a sheet: shown, half and hidden.
 */
package com.zalvatia.tooltapp.type;

public enum SheetState {
    SHOWN,
    HALF,
    HIDDEN
}
