/*
 * Base for table-backed models: each row is kept as a map of column name to value, and subclasses
 * give the table name and the key column. UIFront fills the map from query rows and
 * QueryExecutor.save writes it back, using the key value to tell an insert from an update.
 */
package fr.zalritia.core.model;

import fr.zalritia.core.utils.GetterUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public abstract class LMBMetaModel {

    protected HashMap<String, Object> datas = new HashMap<>();

    public abstract String getTableName();

    public abstract String getKeyName();

    public void setDatas(Map<String, Object> datas) {
        // Copies the given map, so later changes to the caller's map do not affect the model; null
        // gives an empty map.
        this.datas = datas == null ? new HashMap<>() : new HashMap<>(datas);
    }

    public HashMap<String, Object> getDatas() {
        // Returns the live map, so changes made through it change the model.
        return datas;
    }

    public Object getData(String key) {
        return datas.get(key);
    }

    public void setData(String key, Object value) {
        datas.put(key, value);
    }

    public String getDataAsString(String key) {
        return GetterUtil.getString(datas.get(key));
    }

    public BigDecimal getDataAsBigDecimal(String key) {
        return GetterUtil.getBigDecimal(datas.get(key));
    }

    public long getDataAsLong(String key) {
        return GetterUtil.getLong(datas.get(key));
    }

    public int getDataAsInt(String key) {
        return GetterUtil.getInt(datas.get(key));
    }

    public boolean getDataAsBoolean(String key) {
        return GetterUtil.getBoolean(datas.get(key));
    }

    /**
     * The key column is read through GetterUtil.getLong; a value of 0 is what save treats as a new
     * row.
     */
    public long getKeyValue() {
        return getDataAsLong(getKeyName());
    }

    public void setKeyValue(long key) {
        datas.put(getKeyName(), key);
    }
}
