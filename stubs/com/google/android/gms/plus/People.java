// Stand-in for Google+ sign-in's people API: the signed-in stand-in person.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public class People {

    /**
     * The current person, or null while the client is not connected to a signed-in account.
     */
    public Person getCurrentPerson(GoogleApiClient client) {
        if (!client.isConnected() || GoogleApiClient.getAccountName() == null) {
            return null;
        }
        return new Person("100000000000000000001", "Stand-in Gplus User", Person.Gender.MALE,
                "http://stand-in.example/gplus/photo.jpg?sz=50");
    }
}
