/*
 * Converts a Retrofit response body into T using Moshi. When withOutParse is set, the whole body
 * is decoded as T. Otherwise the body is read as an AhzyCommonResponse envelope: a non-success
 * code is posted on EventBus and thrown as a server error, and on success the envelope's data is
 * converted to T. Runtime failures during decoding become parse errors, other runtime failures
 * become network errors, and the body is closed in every case.
 */
package com.welsalia.common.net;

import com.welsalia.base.net.CommonResponse;
import com.welsalia.base.net.exception.RetrofitException;
import com.welsalia.base.net.exception.RetrofitExceptionFactory;
import com.welsalia.common.data.event.ResponseExceptionEvent;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.ByteString;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Converter;

public final class AhzyMoshiResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    /**
     * A UTF-8 byte order mark may come before the JSON, and JsonReader would fail on it.
     */
    private static final ByteString UTF8_BOM = ByteString.decodeHex("EFBBBF");
    private static final Object OBJECT = new Object();
    /**
     * This one shared instance is returned for every successful envelope with null data, whatever
     * T is.
     */
    private static final List EMPTY_LIST = new ArrayList();

    private final JsonAdapter<T> adapter;
    private final JsonAdapter<AhzyCommonResponse> wrapperAdapter;

    /**
     * True means the body is T itself, with no envelope around it.
     */
    private final Boolean withOutParse;

    public AhzyMoshiResponseBodyConverter(JsonAdapter<T> adapter, Moshi moshi, boolean withOutParse) {
        this.adapter = adapter;
        // Decodes the envelope; its data field is then handed to adapter as an already parsed
        // value.
        this.wrapperAdapter = moshi.adapter(AhzyCommonResponse.class);
        this.withOutParse = withOutParse;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        T result;

        BufferedSource source = value.source();
        try {
            // rangeEquals only peeks at the buffer, so bodies without the mark lose no bytes.
            if (source.rangeEquals(0, UTF8_BOM)) {
                source.skip(UTF8_BOM.size());
            }

            JsonReader reader = JsonReader.of(source);
            try {

                if (withOutParse) {
                    result = adapter.fromJson(reader);
                } else {
                    AhzyCommonResponse responseWrapper = wrapperAdapter.fromJson(reader);

                    // Success needs a non-null envelope and a code equal to RESPONSE_CODE_SUCCESS;
                    // a missing code counts as failure.
                    if (responseWrapper == null || responseWrapper.getCode() == null || responseWrapper.getCode() != AhzyNetConfig.RESPONSE_CODE_SUCCESS) {
                        if (responseWrapper != null) {
                            // Re-serializes the envelope so listeners receive the server's code
                            // and message as JSON.
                            EventBus.getDefault().post(new ResponseExceptionEvent(wrapperAdapter.toJson(responseWrapper)));
                        }


                        // When the code or message is missing, the thrown error carries
                        // RESPONSE_CODE_UNKNOWN_ERROR and the message "error" instead of server
                        // values.
                        if (responseWrapper == null || responseWrapper.getCode() == null || responseWrapper.getMsg() == null) {
                            CommonResponse commonResponse = new CommonResponse(String.valueOf(AhzyNetConfig.RESPONSE_CODE_UNKNOWN_ERROR), null, "error", null);
                            throw RetrofitExceptionFactory.INSTANCE.createServerError(commonResponse);
                        }
                        CommonResponse commonResponse = new CommonResponse(String.valueOf(responseWrapper.getCode()), null, responseWrapper.getMsg(), null);
                        throw RetrofitExceptionFactory.INSTANCE.createServerError(commonResponse);
                    }

                    // A successful envelope with null data returns early and skips the
                    // trailing-content check below; the finally block still closes the body.
                    if (responseWrapper.getData() == null) {
                        try {
                            return (T) EMPTY_LIST;
                        } catch (Exception e) {
                            return (T) OBJECT;
                        }
                    } else {
                        // fromJsonValue maps the value Moshi already built for data, so nothing is
                        // read from the stream a second time.
                        result = adapter.fromJsonValue(responseWrapper.getData());
                    }
                }

            } catch (RuntimeException e) {
                // Server errors thrown above pass through unchanged; any other runtime failure
                // while decoding, such as JsonDataException for a wrong field type, becomes a
                // parse error.
                if (e instanceof RetrofitException) {
                    throw e;
                } else {
                    throw RetrofitExceptionFactory.INSTANCE.createParseError(e);
                }
            }

            // Rejects bodies with content after the first JSON value; the JsonDataException is
            // caught by the outer handler and reported as a network error.
            JsonReader.Token token = reader.peek();
            if (token != JsonReader.Token.END_DOCUMENT) {
                throw new JsonDataException("JSON document was not fully consumed.");
            }
        } catch (RuntimeException e) {
            if (e instanceof RetrofitException) {
                throw e;
            } else {
                // IOExceptions are not RuntimeExceptions, so read failures skip this handler and
                // reach the caller unchanged.
                throw RetrofitExceptionFactory.INSTANCE.createNetworkError(e);
            }
        } finally {
            value.close();
        }
        return result;
    }
}
