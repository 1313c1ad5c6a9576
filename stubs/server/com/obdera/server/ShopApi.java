// Stand-in for the course shop and order server (course list, order sum, sign, open course, recruit plan), part of StubServer.
package com.obdera.server;

class ShopApi implements StubServer.Api {

    @Override
    public void register(StubServer server) {
    }
}
