/*
 * Describes a GET request for barcodes: getBaseUrl adds "barcodes" to the shared base, the service
 * name is "readcurrent", there are no parameters, and the reply is read as BarcodeWrapperDTO. Host
 * and base are read from WebServiceSettings on each call, so setServer affects later requests.
 */
package com.solmetia.vintagecoffeeandroid.Webservices;

import android.content.ContentValues;

import com.lanlador.framework.services.RemoteGetService;
import com.solmetia.vintagecoffeeandroid.dtos.BarcodeWrapperDTO;

import java.io.Serializable;

public class GetBarcodeWebService extends RemoteGetService implements Serializable {

    @Override
    public String getServiceName() {
        return "readcurrent";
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
        return new ContentValues();
    }

    @Override
    public Class getReturnType() {
        return BarcodeWrapperDTO.class;
    }
}
