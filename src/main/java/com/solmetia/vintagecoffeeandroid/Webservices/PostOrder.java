/*
 * Describes a POST to "orders" that places an order from the current user's saved defaults.
 * getServiceBody reads the name, default order, take-away choice and store from the UserModel
 * singleton when it is called, wraps them in an OrderWrapperDTO and turns it into a JSON string.
 * The reply is read as OrderWrapperDTO.
 */
package com.solmetia.vintagecoffeeandroid.Webservices;

import android.content.ContentValues;

import com.lanlador.framework.services.RemotePostService;
import com.solmetia.vintagecoffeeandroid.Models.UserModel;
import com.solmetia.vintagecoffeeandroid.dtos.OrderDTO;
import com.solmetia.vintagecoffeeandroid.dtos.OrderWrapperDTO;

import java.io.Serializable;

public class PostOrder extends RemotePostService implements Serializable {

    @Override
    public String getServiceName() {
        return "orders";
    }

    @Override
    public String getHost() {
        return WebServiceSettings.getHost();
    }

    @Override
    public String getBaseUrl() {
        return WebServiceSettings.getBaseUrl();
    }

    @Override
    public ContentValues getParameters() {
        return new ContentValues();
    }

    @Override
    public String getServiceBody() {
        OrderWrapperDTO dto = new OrderWrapperDTO();
        OrderDTO orderDTO = new OrderDTO();
        orderDTO.setCustomerName(UserModel.getInstance().getName());
        orderDTO.setOrder(UserModel.getInstance().getDefaultOrder());
        // The server gets a text label: true becomes "Take Away" and false becomes "Sit Down".
        orderDTO.setOrderType(UserModel.getInstance().getDefaultTakeAway() ? "Take Away" : "Sit Down");
        orderDTO.setStore(UserModel.getInstance().getDefaultStore());
        dto.setOrderDTO(orderDTO);
        return dto.toGsonString();
    }

    @Override
    public Class getReturnType() {
        return OrderWrapperDTO.class;
    }
}
