/*
 * Carries one barcode as two strings, an id and a number, which Gson maps to JSON through the
 * annotations below.
 */
package com.solmetia.vintagecoffeeandroid.dtos;

import com.lanlador.framework.dtos.BaseDto;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BarcodeDTO extends BaseDto implements Serializable {

    @Expose
    @SerializedName("id")
    private String Id;
    /**
     * The JSON key is "barcode_number", not the field name, so renaming this field leaves the wire
     * format unchanged.
     */
    @Expose
    @SerializedName("barcode_number")
    private String Barcode;



    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getBarcode() {
        return Barcode;
    }

    public void setBarcode(String barcode) {
        Barcode = barcode;
    }
}
