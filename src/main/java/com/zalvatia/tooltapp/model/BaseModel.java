/*
 * Base for models that need the database helper; TooltappActivity.instance must be set before
 * getHelper is called.
 */
package com.zalvatia.tooltapp.model;

import com.zalvatia.tooltapp.Helper.TooltappDatabaseHelper;
import com.zalvatia.tooltapp.TooltappActivity;

public abstract class BaseModel {
    protected TooltappDatabaseHelper getHelper() {
        return TooltappDatabaseHelper.getInstance(TooltappActivity.instance.getApplicationContext());
    }
}
