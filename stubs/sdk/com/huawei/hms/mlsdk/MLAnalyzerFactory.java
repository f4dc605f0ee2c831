// Stand-in for HMS ML Kit: hands out the analyzers.
package com.huawei.hms.mlsdk;

import com.huawei.hms.mlsdk.face.MLFaceAnalyzer;

public class MLAnalyzerFactory {
    private static final MLAnalyzerFactory INSTANCE = new MLAnalyzerFactory();
    public static MLAnalyzerFactory getInstance() { return INSTANCE; }
    public MLFaceAnalyzer getFaceAnalyzer() { return new MLFaceAnalyzer(); }
}
