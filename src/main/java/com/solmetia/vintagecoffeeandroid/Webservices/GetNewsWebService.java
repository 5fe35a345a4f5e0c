/*
 * Describes a GET request for news items: getBaseUrl adds "newsitems" to the shared base, the
 * service name is "readcurrent", there are no parameters, and the reply is read as
 * NewsItemWrapperDTO. Host and base are read from WebServiceSettings on each call, so setServer
 * affects later requests.
 */
package com.solmetia.vintagecoffeeandroid.Webservices;

import android.content.ContentValues;

import com.lanlador.framework.services.RemoteGetService;
import com.solmetia.vintagecoffeeandroid.dtos.NewsItemWrapperDTO;

import java.io.Serializable;

public class GetNewsWebService extends RemoteGetService implements Serializable {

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
        return WebServiceSettings.getBaseUrl() + "newsitems";
    }

    @Override
    public ContentValues getParameters() {
        return new ContentValues();
    }

    @Override
    public Class getReturnType() {
        return NewsItemWrapperDTO.class;
    }
}
