/*
 * Abstract view node that takes image attributes by code. It stores the raw value and applies it
 * only when the renderer is reset, while scale type and transform changes go straight to the
 * abstract apply methods. matchAttribute sets the dirty flag and resetRenderer consumes it, so
 * each change is applied once.
 */
package com.qq.e.dl.l.o.movie;

import app.core.ViewNode;

import app.model.Value;

import org.json.JSONArray;

public abstract class PropertyComponent extends ViewNode {
    public Object value; // 对象类型Value的原始格式数据

    public int scaleType;
    public boolean dirty; // 是否更新了数据，用来确定是否需要更新属性
    public JSONArray jsonValue;



    public abstract void applyValue(Object value);

    public abstract void applyScaleType(int scaleType);

    public abstract void applyTransform(float[] matrix);

    public int getScaleType() {
        return scaleType;
    }

    @Override
    public void resetRenderer() {
        super.resetRenderer();
        // The flag is cleared before applyValue, so a value stored during that call stays pending
        // until the next reset.
        if (dirty) {
            dirty = false;
            applyValue(value);
        }
    }

    @Override
    public boolean matchAttribute(String name, Value value) {
        // Codes 91, 94 and 95 fall through to mark the node dirty; 93 and 96 return early without
        // touching the flag; unknown codes go to the parent.
        switch (name) {
            case "91":
                this.value = value.getObject();
                dirty = true;
                break;
            case "93":
                this.scaleType = value.getInt();
                applyScaleType(scaleType);
                return true;
            case "96":
                if (value.getObject() instanceof JSONArray) {
                    JSONArray array = (JSONArray) value.getObject();
                    if (array.length() == 0) {
                        return true;
                    }
                    // Missing entries default to 0, 0, 1, 1; arrays equal to that, or with a 1 in
                    // either of the first two slots or a 0 in either of the last two, are dropped,
                    // while [0.1, 0.2, 0.5, 0.5] reaches applyTransform.
                    float[] arr = new float[4];
                    arr[0] = (float) array.optDouble(0, 0);
                    arr[1] = (float) array.optDouble(1, 0);
                    arr[2] = (float) array.optDouble(2, 1);
                    arr[3] = (float) array.optDouble(3, 1);
                    // 过滤空和默认值
                    if (arr[0] == 1 || arr[1] == 1 || arr[2] == 0 || arr[3] == 0) {
                        return true;
                    }
                    if (arr[0] == 0 && arr[1] == 0 && arr[2] == 1 && arr[3] == 1) {
                        return true;
                    }
                    applyTransform(arr);
                }
                return true;
            case "94":
                this.loopCount = value.getInt();
                break;
            case "95":
                this.jsonValue = (JSONArray)value.getObject();
                break;
            default:
                return super.matchAttribute(name, value);
        }
        this.dirty = true;
        return true;
    }

    public int loopCount;
}
