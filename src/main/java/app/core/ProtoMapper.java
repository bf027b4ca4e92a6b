/*
 * Converts a ProtoRequest into a ProtoResponse with the same number. Each request item is mapped,
 * in order, to one result item carrying its data name, status, kind and number. Each setter writes
 * to the builder's instance directly, so copyOnWrite comes before every setter call.
 */
package app.core;

import java.nio.charset.Charset;
import java.util.List;

public abstract class ProtoMapper {
    /**
     * VERSION is always 0. The static block also looks up the UTF-8 charset and discards it.
     */
    public static final int VERSION;

    static {
        VERSION = 0;
        Charset.forName("UTF-8");
    }

    public static ProtoResponse convert(ProtoRequest request) {
        GeneratedBuilder responseBuilder = ProtoResponse.newBuilder();
        int number = request.getNumber();
        responseBuilder.copyOnWrite();
        ProtoResponse.setNumber((ProtoResponse) responseBuilder.instance, number);

        // An empty item list yields a response with only the number set. Duplicate items each
        // produce their own result, in request order.
        for (ProtoItem item : (List<ProtoItem>) request.getItems()) {
            GeneratedBuilder itemBuilder = ProtoItemResult.newBuilder();
            String name = item.getData().getName();
            itemBuilder.copyOnWrite();
            ProtoItemResult.setName((ProtoItemResult) itemBuilder.instance, name);
            ItemStatus status = item.getStatus();
            itemBuilder.copyOnWrite();
            ProtoItemResult.setStatus((ProtoItemResult) itemBuilder.instance, status);
            ItemKind kind = item.getKind();
            itemBuilder.copyOnWrite();
            ProtoItemResult.setKind((ProtoItemResult) itemBuilder.instance, kind);
            int itemNumber = item.getNumber();
            itemBuilder.copyOnWrite();
            ProtoItemResult.setNumber((ProtoItemResult) itemBuilder.instance, itemNumber);
            ProtoItemResult result = (ProtoItemResult) itemBuilder.build();
            responseBuilder.copyOnWrite();
            ProtoResponse.addItem((ProtoResponse) responseBuilder.instance, result);
        }
        return (ProtoResponse) responseBuilder.build();
    }
}
