/*
 * Describes a GET request that checks one barcode. The number given to the constructor is sent as
 * the "barcode_number" parameter to the "validate" service under the barcodes base, and the reply
 * is read as a Boolean.
 */
package com.solmetia.vintagecoffeeandroid.Webservices;

import android.content.ContentValues;

import com.lanlador.framework.services.RemoteGetService;

import java.io.Serializable;

public class GetValidateBarcodeWebService extends RemoteGetService implements Serializable {

    /**
     * Set only in the constructor, and put into the parameters unchanged, null included.
     */
    private String barcode;

    public GetValidateBarcodeWebService(String barcode) {
        this.barcode = barcode;
    }

    @Override
    public String getServiceName() {
        return "validate";
    }

    @Override
    public String getHost() {
        return WebServiceSettings.getHost();
    }

    @Override
    public String getBaseUrl() {
        return WebServiceSettings.getBaseUrl() + "barcodes";
    }

    @Override
    public ContentValues getParameters() {
        ContentValues values = new ContentValues();
        values.put("barcode_number", barcode);
        return values;
    }

    @Override
    public Class getReturnType() {
        return Boolean.class;
    }
}
