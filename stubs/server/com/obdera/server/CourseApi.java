// Stand-in for the course server (majors, subjects, lectures, videos, study history), part of StubServer.
package com.obdera.server;

class CourseApi implements StubServer.Api {

    @Override
    public void register(StubServer server) {
    }
}
