package com.solmetia.vintagecoffeeandroid.dtos;

import com.lanlador.framework.dtos.BaseDto;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Matches a JSON object whose "order" key holds the order record one level down.
 */
public class OrderWrapperDTO extends BaseDto implements Serializable {

    @Expose
    @SerializedName("order")
    private OrderDTO orderDTO;

    public OrderDTO getOrderDTO() {
        return orderDTO;
    }

    public void setOrderDTO(OrderDTO orderDTO) {
        this.orderDTO = orderDTO;
    }
}
