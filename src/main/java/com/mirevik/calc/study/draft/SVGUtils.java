/*
 * Saves the history stack as an SVG file of path elements and rebuilds the stack from such a file.
 * save writes each entry's SVGPathData in stack order. open parses the path elements in document
 * order, builds an Android Path and the matching command list from d, and rebuilds paints from
 * stroke, fill and stroke-width. It then pushes one History per path, so a save followed by an
 * open keeps the geometry, colours, width and drawing order.
 */
package com.mirevik.calc.study.draft;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.mirevik.business.PaintUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SVGUtils {

    /**
     * Fills both the Path and the command list from one d string. Tokens before the first command
     * letter are skipped; after M, numbers are read in pairs, and after Q, in fours, so several
     * groups may follow one letter. Only uppercase M and Q are recognised. Once a command is
     * active, any other token, including the empty one a comma followed by a space produces,
     * reaches parseFloat and throws, and a group cut short throws an index exception.
     */
    private static void parseCommand(String command, ArrayList<SVGPathCommand> svgPathCommands, Path path) {
        // Split the input string at whitespace and/or comma
        String[] tokens = command.replaceAll("\\s+", " ").split("[ ,]");

        // Initialize the current command
        String cmd = "";

        // Iterate through the tokens
        int i = 0;
        while (i < tokens.length) {
            // Get the current token
            String token = tokens[i++];

            // Check if it is a command
            if (token.equals("M")) {
                // Move to command
                cmd = "M";
            } else if (token.equals("Q")) {
                // Quadratic curve command
                cmd = "Q";
            } else if (cmd.equals("M")) {
                // Get the x and y coordinates
                float x = Float.parseFloat(token);
                // The y value is taken from the next token, and i moves past it.
                float y = Float.parseFloat(tokens[i++]);
                path.moveTo(x, y);
                svgPathCommands.add(new SVGPathCommand("M",new float[]{x,y}));
            } else if (cmd.equals("Q")) {
                // Get the control point and end point coordinates
                float ctrlX = Float.parseFloat(token);
                float ctrlY = Float.parseFloat(tokens[i++]);
                float endX = Float.parseFloat(tokens[i++]);
                float endY = Float.parseFloat(tokens[i++]);
                path.quadTo(ctrlX, ctrlY, endX, endY);
                svgPathCommands.add(new SVGPathCommand("Q",new float[]{ctrlX,ctrlY,endX,endY}));
            }
        }
    }


    /**
     * Throws on unreadable XML or on any malformed path, in which case the paths before it have
     * already been pushed. The caller decides what to do with the file.
     */
    public static void open(File svgFile, Stack<History> historyStack) throws Exception {
        if (!svgFile.exists()) {
            return;
        }

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(svgFile);
            if (doc == null) {
                return;
            }

            // 获得SVG根元素
            Element svgElement = doc.getDocumentElement();
            // 遍历所有路径数据

             NodeList pathNodes = svgElement.getElementsByTagName("path");
            // getElementsByTagName finds path elements at any depth, in document order. This is
            // the order save wrote them in, so the stack comes back oldest first.
            int len = pathNodes.getLength();
            for(int i=0;i < len;i++) {
                Element pathNode = (Element) pathNodes.item(i);
                // 路径坐标

                String d = pathNode.getAttribute("d");

                Path path = new Path();
                // 步骤一： 解析 M、Q 命令并构建path路径
                ArrayList<SVGPathCommand> svgPathCommands = new ArrayList<>();
                parseCommand(d,svgPathCommands,path);

                String strokeStr = pathNode.getAttribute("fill");
                if(strokeStr.length()<9) {
                    while (strokeStr.length() < 9) {
                        strokeStr = strokeStr.concat("0");
                    }
                }
                // The stroke colour is parsed as written. An absent attribute reads as an empty
                // string, and parseColor then throws.
                strokeStr = pathNode.getAttribute("stroke");
                int stroke = Color.parseColor(strokeStr);
                // The fill is padded with trailing zeros to nine characters before parsing. The
                // "#" plus eight digits that save writes passes unchanged, while "#336699" becomes
                // "#33669900".
                strokeStr = pathNode.getAttribute("fill");
                if(strokeStr.length()<9) {
                    while (strokeStr.length() < 9) {
                        strokeStr = strokeStr.concat("0");
                    }
                }
                int fill = Color.parseColor(strokeStr);
                String strokeWidthStr = pathNode.getAttribute("stroke-width");
                // A missing or non-numeric width throws NumberFormatException here.
                float strokeWidth = Float.parseFloat(strokeWidthStr);

                // The paints get the same round cap and join that DrawPathView.init sets, so
                // loaded strokes look like freshly drawn ones.
                Paint strokePaint = PaintUtils.createStrokePaint(stroke, strokeWidth);
                strokePaint.setStrokeCap(Paint.Cap.ROUND);
                strokePaint.setStrokeJoin(Paint.Join.ROUND);
                Paint fillPaint = PaintUtils.createFillPaint(fill);

                History history = new History();
                // The same Path object goes to StylePath, and the parsed command list goes to
                // SVGPathData, so both forms start from identical points.
                history.setStylePath(new StylePath(path, strokePaint, fillPaint));
                history.setSvgPathData(new SVGPathData(svgPathCommands, stroke, fill, strokeWidth));
                historyStack.push(history);

            }

    }

    /**
     * Builds the whole document in memory, then overwrites the file. Returns false if opening or
     * writing throws an IOException, and true otherwise.
     */
    public static boolean save( File svgFile, Stack<History> historyStack) {
        // save file
        // 构造 SVG 文件文本
        StringBuilder sb = new StringBuilder();
        // The root has no viewBox, so coordinates are stored in view pixels as they stand after
        // any zoom or move.
        sb.append("<svg xmlns=\"http://www.w3.org/2000/svg\" version=\"1.1\" width=\"100%\" height=\"100%\">");
        sb.append(System.getProperty("line.separator"));

        // Stack iteration runs from bottom to top, so the file lists strokes oldest first and open
        // rebuilds the same order.
        for (History history : historyStack) {
            sb.append(history.getSvgPathData().toSVGString());
            sb.append(System.getProperty("line.separator"));
        }

        sb.append("</svg>");

        // 写入 SVG 文件
        try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(svgFile), StandardCharsets.UTF_8))) {
            // 写入字符串到文件
            writer.write(sb.toString());
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * 暂时废弃不使用， 文本解析时采用原生的 document + path 刻画
     */
    @Deprecated
    private Paint parsePaint(String style) {
        String[] styleProperties = style.split(";");
        HashMap<String, String> properties = new HashMap<>();
        for (String styleProperty : styleProperties) {
            String[] keyValue = styleProperty.split(":");
            properties.put(keyValue[0], keyValue[1]);
        }

        String strokeColor = properties.get("stroke");
        String strokeWidth = properties.get("stroke-width");

        return PaintUtils.createStrokePaint(Color.parseColor(strokeColor), Float.parseFloat(strokeWidth));
    }

}
