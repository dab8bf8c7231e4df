// Stand-in for Google+ sign-in's entry class: its API and scope tokens and the people and account APIs.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public class Plus {

    public static final Api API = new Api("plus");
    public static final Scope SCOPE_PLUS_LOGIN = new Scope("plus.login");
    public static final People PeopleApi = new People();
    public static final Account AccountApi = new Account();
}
