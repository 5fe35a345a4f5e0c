/*
 * Wraps a single barcode under the JSON key "barcode", so Gson can read a body shaped like
 * {"barcode": {...}} into one nested barcode object.
 */
package com.solmetia.vintagecoffeeandroid.dtos;

import com.lanlador.framework.dtos.BaseDto;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BarcodeWrapperDTO extends BaseDto implements Serializable {

    @Expose
    @SerializedName("barcode")
    private BarcodeDTO barcodeDTO;

    public BarcodeDTO getBarcodeDTO() {
        return barcodeDTO;
    }

    public void setBarcodeDTO(BarcodeDTO barcodeDTO) {
        this.barcodeDTO = barcodeDTO;
    }
}
