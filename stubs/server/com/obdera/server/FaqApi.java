// Stand-in for the question-board server (subjects, courses, categories, topics, answers, uploads), part of StubServer.
package com.obdera.server;

class FaqApi implements StubServer.Api {

    @Override
    public void register(StubServer server) {
    }
}
