/*
 * Concatenates several MP4 files into one: every video track and every sound track is collected
 * from the inputs, each kind is appended into a single track of a new movie, and that movie is
 * written to outPath.
 */
package com.sytadex.duishi.util;

import android.content.Context;

import org.mp4parser.Container;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.AppendTrack;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Joins recorded MP4 segments, in the order given, into one file.
 */
public class VideoMerger {

    /** Writes inputPaths one after the other to outPath and returns 1 (done). */
    public static int mergeVideos(Context context, String outPath, String[] inputPaths)
            throws IOException {
        List<Track> videoTracks = new ArrayList<Track>();
        List<Track> audioTracks = new ArrayList<Track>();
        // Input order fixes playback order, since each file's tracks are appended after those of
        // the files before it; tracks whose handler is neither vide nor soun are dropped.
        for (String path : inputPaths) {
            for (Track track : MovieCreator.build(path).getTracks()) {
                if (track.getHandler().equals("vide")) {
                    videoTracks.add(track);
                } else if (track.getHandler().equals("soun")) {
                    audioTracks.add(track);
                }
            }
        }
        Movie result = new Movie();
        if (!videoTracks.isEmpty()) {
            result.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
        }
        if (!audioTracks.isEmpty()) {
            result.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
        }
        Container container = new DefaultMp4Builder().build(result);
        FileOutputStream out = new FileOutputStream(outPath);
        // The tracks stay open until writeContainer has run, because writing reads their samples
        // from the input files; the output stream and every track are closed even when writing
        // fails.
        try {
            container.writeContainer(out.getChannel());
        } finally {
            out.close();
            for (Track track : videoTracks) {
                track.close();
            }
            for (Track track : audioTracks) {
                track.close();
            }
        }
        return 1;
    }
}
