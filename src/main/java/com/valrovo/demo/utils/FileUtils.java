/*
 * Reads a whole text file into a list of lines in the given charset.
 */
package com.valrovo.demo.utils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class FileUtils {
    /**
     * The file's lines, or null when it can't be read.
     */
    public static List<String> readFileToList(String path, String charset) {
        try {
            // An undecodable byte raises MalformedInputException, which is an IOException, so it
            // also gives null. An unknown charset name throws an unchecked exception instead.
            return Files.readAllLines(Paths.get(path), Charset.forName(charset));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
