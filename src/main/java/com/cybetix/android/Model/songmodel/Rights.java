/*
 * Carries four text values that Gson reads from and writes to JSON under the key named on each
 * field. @Expose marks every field for both directions, and the getters and setters only read and
 * assign them.
 */
package com.cybetix.android.Model.songmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Rights {

    @SerializedName("code")
    @Expose
    private String code;
    /**
     * Declared as a String, so whatever JSON value sits under this key is kept as text rather than
     * as a boolean.
     */
    @SerializedName("cacheable")
    @Expose
    private String cacheable;
    @SerializedName("delete_cached_object")
    @Expose
    private String deleteCachedObject;
    @SerializedName("reason")
    @Expose
    private String reason;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCacheable() {
        return cacheable;
    }

    public void setCacheable(String cacheable) {
        this.cacheable = cacheable;
    }

    public String getDeleteCachedObject() {
        return deleteCachedObject;
    }

    public void setDeleteCachedObject(String deleteCachedObject) {
        this.deleteCachedObject = deleteCachedObject;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

}
