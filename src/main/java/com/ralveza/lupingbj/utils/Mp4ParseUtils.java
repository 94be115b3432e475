/*
 * Concatenates MP4 recordings into one file with mp4parser, in the order of the list. It gathers
 * every file's video and sound tracks, joins each kind with AppendTrack, then builds a new
 * container and writes it out. Tracks of any other kind are dropped.
 */
package com.ralveza.lupingbj.utils;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class Mp4ParseUtils {

    /**
     * Joins the videos in order into outPath, video with video and sound with sound. A failure is
     * logged and leaves no longer file, which the callers check.
     */
    public static void appendMp4List(List<String> mp4PathList, String outPath) {
        try {
            List<Track> videoTracks = new ArrayList<>();
            List<Track> audioTracks = new ArrayList<>();
            for (String path : mp4PathList) {
                for (Track track : MovieCreator.build(path).getTracks()) {
                    // "vide" and "soun" are the MP4 handler types for video and sound. For a.mp4
                    // and b.mp4, each with both, the result joins a's video then b's, and a's
                    // sound then b's.
                    if ("vide".equals(track.getHandler())) {
                        videoTracks.add(track);
                    } else if ("soun".equals(track.getHandler())) {
                        audioTracks.add(track);
                    }
                }
            }
            Movie result = new Movie();
            // A kind that no input has is left out rather than added as an empty track.
            if (!videoTracks.isEmpty()) {
                result.addTrack(new AppendTrack(videoTracks.toArray(new Track[0])));
            }
            if (!audioTracks.isEmpty()) {
                result.addTrack(new AppendTrack(audioTracks.toArray(new Track[0])));
            }
            Container out = new DefaultMp4Builder().build(result);
            // The output opens only after every input is read and the movie built, so a failure
            // while reading the inputs leaves outPath untouched.
            try (FileOutputStream fos = new FileOutputStream(outPath)) {
                out.writeContainer(fos.getChannel());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
