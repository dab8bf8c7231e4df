// Stand-in for the Facebook SDK's Graph API callback that gets a JSON object.
package com.facebook;

import org.json.JSONObject;

public interface ao {

    void a(JSONObject object, ax response);
}
