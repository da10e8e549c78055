// Replacement for LitePal (org.litepal.crud.LitePalSupport), which no registry serves here: the base
// of a stored entity. Each subclass has a table of its own (see org.litepal.LitePal) with an
// auto-increment id; save inserts (or updates once saved), delete removes the row, updateAll writes
// the columns of this object that hold other than their type's default (0, false, null), and those
// named by setToDefault, into the rows the condition picks.
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.util.HashSet;
import java.util.Set;

public class LitePalSupport {
    long baseObjId;
    private final Set<String> fieldsToSetToDefault = new HashSet<>();

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public boolean save() {
        try {
            ContentValues values = LitePal.toValues(this);
            if (baseObjId > 0) {
                LitePal.update(getClass(), values, "id = ?", String.valueOf(baseObjId));
            } else {
                long id = LitePal.insert(getClass(), values);
                if (id == -1)
                    return false;
                baseObjId = id;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public int delete() {
        if (!isSaved())
            return 0;
        int rows = LitePal.deleteRows(getClass(), "id = ?", String.valueOf(baseObjId));
        baseObjId = 0;
        return rows;
    }

    /**
     * conditions[0] is the where clause with ? placeholders, the rest are its arguments; with no
     * conditions every row of the table is updated.
     */
    public int updateAll(String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = new String[Math.max(0, conditions.length - 1)];
        System.arraycopy(conditions, 1, args, 0, args.length);
        ContentValues values = LitePal.toValues(this);
        for (String name : new HashSet<>(values.keySet())) {
            Object value = values.get(name);
            if ((value == null || value instanceof Number && ((Number) value).doubleValue() == 0)
                    && !fieldsToSetToDefault.contains(name))
                values.remove(name);
        }
        fieldsToSetToDefault.clear();
        return values.size() == 0 ? 0 : LitePal.update(getClass(), values, where, args);
    }

    /** The next updateAll writes this field even when it holds its default value. */
    public void setToDefault(String fieldName) {
        fieldsToSetToDefault.add(fieldName);
    }
}
