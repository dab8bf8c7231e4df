/*
 * Process-wide login state held in static fields, filled from a Facebook profile JSON, a Google+
 * Person or the LOGGED_USER_DATA preferences. save writes the current fields to those preferences
 * and clear wipes them; both then notify dataListener if one is set. The auth token is kept only
 * in memory.
 */
package com.zalvatia.tooltapp.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvatia.tooltapp.listener.DataChangeListener;
import com.google.android.gms.plus.model.people.Person;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSession {

    /**
     * Only one listener is held; assigning a new one replaces the earlier one.
     */
    public static DataChangeListener dataListener;

    private static String userId;
    private static String authToken;
    private static String firstName;
    private static String lastName;
    private static String email;
    private static String gender;
    private static String pictureUrl;

    public static void loadFromFacebook(JSONObject me) {
        try {
            // Fields are assigned one at a time, so a parse error partway through leaves earlier
            // fields updated and later ones, such as pictureUrl, unchanged.
            userId = me.getString("id");

            firstName = getStringOrNull(me, "first_name");
            lastName = getStringOrNull(me, "last_name");
            email = getStringOrNull(me, "email");

            gender = getStringOrNull(me, "gender");

            // A missing picture or data object throws JSONException, which is caught below; the
            // NullPointerException branch covers a null argument.
            JSONObject pictureObject = me.getJSONObject("picture").getJSONObject("data");
            pictureUrl = pictureObject.getString("url");

        } catch (JSONException e) {
            System.out.println("Facebook data parse error");
        } catch (NullPointerException e) {
            System.out.println("Facebook data parse error");
        }
    }

    private static String getStringOrNull(JSONObject me, String key) throws JSONException {
        // An absent key gives null instead of throwing, so a missing optional profile field does
        // not stop the load.
        return me.has(key) ? me.getString(key) : null;
    }

    public static void loadFromGooglePlus(Person currentPerson) {
        userId = currentPerson.getId();
        firstName = currentPerson.getDisplayName();
        // The whole display name goes into firstName, so lastName is set to an empty string rather
        // than left over from an earlier login.
        lastName = "";
        int genderIndex = currentPerson.getGender();
        if (genderIndex == Person.Gender.FEMALE) {
            gender = "female";
        } else if (genderIndex == Person.Gender.MALE) {
            gender = "male";
        } else {
            gender = "other";
        }
        pictureUrl = currentPerson.getImage().getUrl();
        // The last two characters are dropped and 400 is appended, so a URL ending in '=50' ends
        // in '=400'.
        pictureUrl = pictureUrl.substring(0, pictureUrl.length() - 2) + "400";
    }

    public static void restore(Context context) {
        SharedPreferences settings = context.getSharedPreferences("LOGGED_USER_DATA", Context.MODE_PRIVATE);
        // All five keys must exist or nothing is restored; email is not among them.
        if (
                settings.contains("id")
                && settings.contains("first_name")
                && settings.contains("last_name")
                && settings.contains("gender")
                && settings.contains("profile_picture")
        ) {
            userId = settings.getString("id", "");
            firstName = settings.getString("first_name", "");
            lastName = settings.getString("last_name", "");
            gender = settings.getString("gender", "");
            pictureUrl = settings.getString("profile_picture", "");
        }
    }

    public static String getUserId() {
        return userId;
    }

    public static String getFirstName() {
        return firstName;
    }

    public static String getLastName() {
        return lastName;
    }

    public static String getGender() {
        return gender;
    }

    public static String getPictureUrl() {
        return pictureUrl;
    }

    public static void save(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("LOGGED_USER_DATA", Context.MODE_PRIVATE).edit();
        editor.putString("id", userId);
        editor.putString("first_name", firstName);
        editor.putString("last_name", lastName);
        editor.putString("email", email);
        editor.putString("gender", gender);
        editor.putString("profile_picture", pictureUrl);
        // apply writes asynchronously, so the listener may run before the preferences reach disk.
        editor.apply();

        notifyListener();
    }

    public static void clear(Context context) {
        // Only userId is reset in memory; the other fields keep their values until the next load
        // or restore.
        userId = null;
        SharedPreferences.Editor editor = context.getSharedPreferences("LOGGED_USER_DATA", Context.MODE_PRIVATE).edit();
        editor.clear().apply();

        notifyListener();
    }

    public static String getAuthToken() {
        return authToken;
    }

    public static void setAuthToken(String authToken) {
        UserSession.authToken = authToken;
    }

    public static String getEmail() {
        return email;
    }

    public static void setEmail(String email) {
        UserSession.email = email;
    }

    private static void notifyListener() {
        if (dataListener != null) {
            dataListener.onDataChanged();
        }
    }
}
