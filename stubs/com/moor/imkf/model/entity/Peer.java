// Stand-in for 7moor's Peer (customer-service chat SDK, not available here): a chat queue.
package com.moor.imkf.model.entity;

public class Peer {
    private String id;

    public String getId() {
        return id;
    }
}
