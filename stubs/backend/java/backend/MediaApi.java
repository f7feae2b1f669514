/*
 * Part of the backend stand-in (see Backend): the media of the live rooms' material groups (the
 * image and video files under img/, from stubs/backend/img), a user's collected materials, the
 * sender's materials of a group with the user's collected flags, and a group's share data.
 */
package backend;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

class MediaApi {

    /** the media files served under img/, beside the images the users store */
    static final Path MEDIA_DIR = Paths.get("stubs/backend/img");

    static void register(Backend backend) {
        try (Stream<Path> files = Files.walk(MEDIA_DIR)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                backend.images.put(MEDIA_DIR.relativize(file).toString().replace('\\', '/'), Files.readAllBytes(file));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
