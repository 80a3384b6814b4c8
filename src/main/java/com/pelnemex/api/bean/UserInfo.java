/*
 * The login result that UserManager keeps: the api token, an identity token and the nested user
 * id. The nested User is Serializable too, so the whole object can be written with Java
 * serialization.
 */
package com.pelnemex.api.bean;

import java.io.Serializable;

/**
 * The login reply: {"api_token":..,"identity_token":..,"user":{"user_id":".."}}.
 */
public class UserInfo implements Serializable {

    private String api_token;
    private String identity_token;
    private User user;

    public String getApi_token() {
        return api_token;
    }

    public String getIdentity_token() {
        return identity_token;
    }

    public User getUser() {
        return user;
    }

    public static class User implements Serializable {
        private String user_id;

        public String getUser_id() {
            return user_id;
        }
    }
}
