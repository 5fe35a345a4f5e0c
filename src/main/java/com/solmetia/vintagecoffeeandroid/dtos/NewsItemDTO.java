/*
 * Holds one news record as six plain strings under the keys "id", "news1", "news2", "link1",
 * "link2" and "defaultNews". Gson maps each key to its field through the annotations. No value is
 * checked here, so a field stays null when its key is missing from the JSON.
 */
package com.solmetia.vintagecoffeeandroid.dtos;

import com.lanlador.framework.dtos.BaseDto;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewsItemDTO extends BaseDto implements Serializable {

    @Expose
    @SerializedName("id")
    private String Id;
    @Expose
    @SerializedName("news1")
    private String News1;
    @Expose
    @SerializedName("news2")
    private String News2;
    @Expose
    @SerializedName("link1")
    private String Link1;
    @Expose
    @SerializedName("link2")
    private String Link2;
    /**
     * This key is camel-case "defaultNews", unlike the lower-case keys above, so a server key
     * written in any other case would not bind to this field.
     */
    @Expose
    @SerializedName("defaultNews")
    private String DefaultNews;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getNews1() {
        return News1;
    }

    public void setNews1(String news1) {
        News1 = news1;
    }

    public String getNews2() {
        return News2;
    }

    public void setNews2(String news2) {
        News2 = news2;
    }

    public String getLink1() {
        return Link1;
    }

    public void setLink1(String link1) {
        Link1 = link1;
    }

    public String getLink2() {
        return Link2;
    }

    public void setLink2(String link2) {
        Link2 = link2;
    }

    public String getDefaultNews() {
        return DefaultNews;
    }

    public void setDefaultNews(String defaultNews) {
        DefaultNews = defaultNews;
    }
}
