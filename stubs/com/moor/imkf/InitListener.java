// Stand-in for 7moor's InitListener (customer-service chat SDK, not available here).
package com.moor.imkf;

public interface InitListener {

    void oninitSuccess();

    void onInitFailed();
}
