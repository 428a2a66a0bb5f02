// Stand-in for the Flutter embedding's StandardMessageCodec (io.flutter.plugin.common): a small
// encoder of null, booleans, int, long, double, String, List and Map, each as a type byte and its
// data. Subclasses add their own types through writeValue and readValueOfType (type bytes from 128).
package io.flutter.plugin.common;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();

    /**
     * These type bytes match Flutter's up to LONG (4), but Flutter uses 6 for DOUBLE, 7 for
     * STRING, 12 for LIST and 13 for MAP, so this stub and the real codec cannot read each other's
     * bytes.
     */
    private static final byte NULL = 0;
    private static final byte TRUE = 1;
    private static final byte FALSE = 2;
    private static final byte INT = 3;
    private static final byte LONG = 4;
    private static final byte DOUBLE = 5;
    private static final byte STRING = 6;
    private static final byte LIST = 7;
    private static final byte MAP = 8;

    @Override
    public ByteBuffer encodeMessage(Object message) {
        if (message == null) {
            return null;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        writeValue(stream, message);
        return ByteBuffer.wrap(stream.toByteArray());
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        message.order(ByteOrder.LITTLE_ENDIAN);
        // Flutter throws IllegalArgumentException when bytes remain after the value; this stub
        // ignores them.
        return readValue(message);
    }

    protected void writeValue(ByteArrayOutputStream stream, Object value) {
        if (value == null) {
            stream.write(NULL);
        } else if (value instanceof Boolean) {
            stream.write((Boolean) value ? TRUE : FALSE);
        } else if (value instanceof Integer) {
            stream.write(INT);
            writeBytes(stream, 4, (Integer) value);
        } else if (value instanceof Long) {
            stream.write(LONG);
            writeBytes(stream, 8, (Long) value);
        } else if (value instanceof Double) {
            stream.write(DOUBLE);
            writeBytes(stream, 8, Double.doubleToLongBits((Double) value));
        } else if (value instanceof String) {
            byte[] bytes = ((String) value).getBytes(StandardCharsets.UTF_8);
            stream.write(STRING);
            writeBytes(stream, 4, bytes.length);
            stream.write(bytes, 0, bytes.length);
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            stream.write(LIST);
            writeBytes(stream, 4, list.size());
            for (Object item : list) {
                writeValue(stream, item);
            }
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            stream.write(MAP);
            writeBytes(stream, 4, map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                writeValue(stream, entry.getKey());
                writeValue(stream, entry.getValue());
            }
        } else {
            // Flutter also encodes Byte and Short as INT, Float as DOUBLE, and typed arrays; in
            // this stub all of these throw.
            throw new IllegalArgumentException("Unsupported value: " + value.getClass().getName());
        }
    }

    protected final Object readValue(ByteBuffer buffer) {
        return readValueOfType(buffer.get(), buffer);
    }

    protected Object readValueOfType(byte type, ByteBuffer buffer) {
        switch (type) {
            case NULL:
                return null;
            case TRUE:
                return true;
            case FALSE:
                return false;
            case INT:
                return buffer.getInt();
            case LONG:
                return buffer.getLong();
            case DOUBLE:
                return buffer.getDouble();
            case STRING: {
                byte[] bytes = new byte[buffer.getInt()];
                buffer.get(bytes);
                return new String(bytes, StandardCharsets.UTF_8);
            }
            case LIST: {
                int size = buffer.getInt();
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(readValue(buffer));
                }
                return list;
            }
            case MAP: {
                int size = buffer.getInt();
                Map<Object, Object> map = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    map.put(readValue(buffer), readValue(buffer));
                }
                return map;
            }
            default:
                throw new IllegalArgumentException("Message corrupted, unknown type " + (type & 0xff));
        }
    }

    /**
     * Sizes are always four bytes in this stub, where Flutter writes a single byte for sizes below
     * 254 and also pads doubles to an eight-byte boundary.
     */
    private static void writeBytes(ByteArrayOutputStream stream, int count, long value) {
        for (int i = 0; i < count; i++) {
            stream.write((int) (value >>> (8 * i)) & 0xff);
        }
    }
}
