// Stand-in for Google+ sign-in's entry class: its API and scope tokens and the people and account APIs.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public class d {

    public static final Api c = new Api("plus");
    public static final Scope d = new Scope("plus.login");
    public static final PeopleApi g = new PeopleApi();
    public static final AccountApi h = new AccountApi();
}
