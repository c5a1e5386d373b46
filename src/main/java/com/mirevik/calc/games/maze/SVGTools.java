/*
 * Writes a stack of History entries to a file as one SVG document: an svg root element, then each
 * entry's SVG string on its own line, in the stack's iteration order from bottom to top. The whole
 * document is built in memory before it is written.
 */
package com.mirevik.calc.games.maze;

import com.mirevik.calc.study.draft.History;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Stack;

public class SVGTools {

    public SVGTools() {
    }

    public void exportToSVG() {
    }

    public static void save(File file, Stack<History> histories){

        StringBuilder sb= new StringBuilder();
        sb.append("<svg xmlns=\"http://www.w3.org/2000/svg\" version=\"1.1\" width=\"100%\" height=\"100%\">");
        sb.append(System.getProperty("line.separator"));

        for (History history : histories) {
            sb.append(history.getSvgPathData().toSVGString());
            sb.append(System.getProperty("line.separator"));
        }

        sb.append("</svg>");

        // The file is written as UTF-8 and the writer is closed by try-with-resources; an
        // IOException is printed and not rethrown, so save returns normally either way.
        try (BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))){
            bufferedWriter.write(sb.toString());
        }catch (IOException e){
            e.printStackTrace();
        }
    }
}
