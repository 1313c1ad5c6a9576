// Stand-in for the news and location servers (news pages, sections, location upload, nearby users), part of StubServer.
package com.obdera.server;

class NewsApi implements StubServer.Api {

    @Override
    public void register(StubServer server) {
    }
}
