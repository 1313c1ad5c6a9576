// Stand-in for the media host (lecture videos, their papers and download packages), part of StubServer; it also
// answers the exam centres of a course. A video is the file stubs/data/media/<videoId>.mp4 and its paper
// <videoId>.txt; the package <videoId>.zip is made of both on request. Exam centres come from media-exam.json.
package com.obdera.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class MediaApi implements StubServer.Api {

    private static final File MEDIA = new File("stubs/data/media");

    @Override
    public void register(StubServer server) {
        // <media host>/<lecture path>/<videoId>.mp4 or .zip; the paper is <lecture path>?cwareID=..&videoID=..
        server.handle("/media", call -> {
            String name = call.path.substring(call.path.lastIndexOf('/') + 1);
            if (name.endsWith(".mp4")) {
                return read(name);
            }
            if (name.endsWith(".zip")) {
                String videoId = name.substring(0, name.length() - 4);
                byte[] video = read(videoId + ".mp4");
                return video == null ? null : zip(videoId, video, read(videoId + ".txt"));
            }
            return read(call.get("videoID") + ".txt");
        });
        server.handle("/exam/center/list", call -> server.select("media-exam.json", "courseId", call.get("courseID")));
    }

    private static byte[] read(String name) throws Exception {
        File file = new File(MEDIA, name);
        return name.contains("..") || !file.isFile() ? null : Files.readAllBytes(file.toPath());
    }

    private static byte[] zip(String videoId, byte[] video, byte[] paper) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(videoId + ".mp4"));
            zip.write(video);
            if (paper != null) {
                zip.putNextEntry(new ZipEntry("paper.txt"));
                zip.write(paper);
            }
        }
        return out.toByteArray();
    }
}
