package com.zalvatia.tooltapp.Helper;

import java.lang.reflect.Field;

/**
 * When run, writes value into the field named fieldName on target by reflection, even if that
 * field is private.
 */
class FieldSetter implements Runnable {
    final Object target;
    final String fieldName;
    final Object value;
    final SmartShareActionProvider provider;

    FieldSetter(SmartShareActionProvider provider, Object target, String fieldName, Object value) {
        this.provider = provider;
        this.target = target;
        this.fieldName = fieldName;
        this.value = value;
    }

    @Override
    public void run() {
        try {
            // getDeclaredField searches only the object's own class, not its superclasses. A
            // missing field only prints a stack trace.
            Field declaredField = this.target.getClass().getDeclaredField(this.fieldName);
            declaredField.setAccessible(true);
            declaredField.set(this.target, this.value);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }
}
