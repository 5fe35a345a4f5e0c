/*
 * Describes a POST to "users" that registers the user, with a UserWrapperDTO read in reply.
 * getServiceBody builds a UserDTO from the UserModel singleton when it is called, adding the
 * platform name and the Android release, and sends it as JSON. It sets the same fields as
 * PostRefreshUser's body; only the service name differs.
 */
package com.solmetia.vintagecoffeeandroid.Webservices;

import android.content.ContentValues;
import android.os.Build;

import com.lanlador.framework.services.RemotePostService;
import com.solmetia.vintagecoffeeandroid.Models.UserModel;
import com.solmetia.vintagecoffeeandroid.dtos.UserDTO;
import com.solmetia.vintagecoffeeandroid.dtos.UserWrapperDTO;

import java.io.Serializable;

public class PostRegisterUser extends RemotePostService implements Serializable {

    @Override
    public String getServiceName() {
        return "users";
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
        UserDTO dto = new UserDTO();
        dto.setApiKey(UserModel.getInstance().getApiKey());
        dto.setWantsGiftNotices(UserModel.getInstance().isWantsGiftNotices());
        dto.setWantsNewsNotices(UserModel.getInstance().isWantsNewsNotices());
        dto.setPnsToken(UserModel.getInstance().getPnsToken());
        dto.setId(UserModel.getInstance().getId());
        dto.setFacebookId(UserModel.getInstance().getFacebookId());
        dto.setAdminLevel(UserModel.getInstance().getAdminLevel());
        dto.setEmail(UserModel.getInstance().getEmail());
        // The platform name and version come from the device, not from the model.
        dto.setOs("ANDROID");
        dto.setOsVersion(Build.VERSION.RELEASE);
        // The password is set to an empty string here rather than copied from the model.
        dto.setPassword("");
        dto.setName(UserModel.getInstance().getName());
        dto.setDefaultOrder(UserModel.getInstance().getDefaultOrder());
        dto.setDefaultStore(UserModel.getInstance().getDefaultStore());
        dto.setDefaultTakeAway(UserModel.getInstance().getDefaultTakeAway());

        return dto.toGsonString();
    }

    @Override
    public Class getReturnType() {
        return UserWrapperDTO.class;
    }
}
