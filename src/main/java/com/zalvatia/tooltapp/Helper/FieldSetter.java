package com.zalvatia.tooltapp.Helper;

import java.lang.reflect.Field;

/**
 * When run, writes value into the field named maps on the given object by reflection, even if that
 * field is private.
 */
class FieldSetter implements Runnable {
    final Object field;
    final String maps;
    final Object value;
    final SmartShareActionProvider transformer;

    FieldSetter(SmartShareActionProvider transformer, Object field, String maps, Object value) {
        this.transformer = transformer;
        this.field = field;
        this.maps = maps;
        this.value = value;
    }

    @Override
    public void run() {
        try {
            // getDeclaredField searches only the object's own class, not its superclasses. A
            // missing field only prints a stack trace.
            Field declaredField = this.field.getClass().getDeclaredField(this.maps);
            declaredField.setAccessible(true);
            declaredField.set(this.field, this.value);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }
}
