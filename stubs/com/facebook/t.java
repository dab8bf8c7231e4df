// Stand-in for the Facebook SDK's login callback: success, cancel and error.
package com.facebook;

public interface t<RESULT> {

    void a(RESULT result);

    void a();

    void a(v error);
}
