/*
 * Wraps a single news record under the JSON key "newsitem", so Gson can turn a body of the form
 * {"newsitem": {...}} into one nested news object.
 */
package com.solmetia.vintagecoffeeandroid.dtos;

import com.lanlador.framework.dtos.BaseDto;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewsItemWrapperDTO extends BaseDto implements Serializable {

    @Expose
    @SerializedName("newsitem")
    private NewsItemDTO newsItemDTO;

    public NewsItemDTO getNewsItemDTO() {
        return newsItemDTO;
    }

    public void setNewsItemDTO(NewsItemDTO newsItemDTO) {
        this.newsItemDTO = newsItemDTO;
    }
}
