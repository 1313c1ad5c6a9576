// Stand-in for the media host (lecture videos, papers and download packages), part of StubServer.
package com.obdera.server;

class MediaApi implements StubServer.Api {

    @Override
    public void register(StubServer server) {
    }
}
