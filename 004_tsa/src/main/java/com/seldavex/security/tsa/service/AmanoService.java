package com.seldavex.security.tsa.service;

import com.seldavex.security.tsa.TsaValidation;
import com.seldavex.security.tsa.entity.AmanoTsaProperty;

import java.io.File;

/**
 * Signs and verifies PDF timestamps through the Amano TSA. Instances come from
 * AmanoServiceFactory, which keeps a single one for the whole process.
 */
public interface AmanoService {

    /**
     * 아마노 TSA 서버로 인증한다.
     *
     * @param srcFilePath     인증을 받을 문서 파일
     * @param destFilePath    인증된 문서를 저장할 경로
     * @param amanoTsaProperty 아마노 TSA 설정
     * @return 타임스탬프가 적용된 파일
     * @throws RuntimeException 타임스탬프 발급 실패 시
     */
    File sign(String srcFilePath, String destFilePath, AmanoTsaProperty amanoTsaProperty) throws RuntimeException;

    /**
     * 아마노 타임스탬프가 적용된 파일을 검증한다.
     *
     * @param file         검증할 파일
     * @param amanoTsaProperty 아마노 TSA 설정
     * @return TsaValidation 객체
     */
    TsaValidation verify(File file, AmanoTsaProperty amanoTsaProperty);
}
