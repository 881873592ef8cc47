/*
 * Collects ANR report files from the reports directory, turns each into an AnrReport, keeps only
 * the valid ones, sorts them with ReportComparator and sends at most five as a JSON array under
 * "anr_reports". When the server replies without error and with success true, the files of exactly
 * those sent reports are deleted, so unsent or failed reports stay on disk for a later call. The
 * whole flow is skipped when CrashGuard disables this class or reporting is disabled, and any
 * throwable is handed to CrashGuard instead of propagating.
 */
package app.anr;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;

import sdk.AppEnvironment;

import network.ApiRequest;
import network.ApiResponse;

import reports.AnrFileFilter;
import reports.AnrReport;
import reports.ReportStorage;

import safety.CrashGuard;

import kotlin.jvm.internal.Intrinsics;

/**
 * 这是一个用于处理和上传 ANR (应用无响应) 报告的实用类。
 * 它会查找本地的 ANR 报告文件，排序后最多上传 5 份，上传成功后删除这些报告。
 */

public final class AnrReporter {

    public static final AtomicBoolean uploading = new AtomicBoolean(false);

    /**
     * 启动 ANR 报告的上传流程。
     */
    public static final void upload() {
        if (CrashGuard.isDisabled(AnrReporter.class)) {
            return;
        }
        try {
            if (AppEnvironment.isReportingDisabled()) {
                return;
            }
            // reports 是一个未排序的列表，包含所有 ANR 报告
            final List<AnrReport> reports = new ArrayList();
            File filesDir = ReportStorage.getReportsDir();
            File[] filesWithFileFilter = null;
            if (filesDir != null) {
                filesWithFileFilter = filesDir.listFiles(AnrFileFilter.INSTANCE);
            }

            // listFiles returns null when the directory is missing or cannot be read, so an empty
            // array makes the loop below run zero times.
            if (filesWithFileFilter == null) {
                filesWithFileFilter = new File[0];
            }
            for (File reportFile : filesWithFileFilter) {
                reports.add(AnrReport.AnrReportFactory.fromFile(reportFile));
            }

            // 只保留有效的 ANR 报告
            Collection anrFiles = new ArrayList();
            for (AnrReport report : reports) {
                if (report.isValid()) {
                    anrFiles.add(report);
                }
            }

            final List<? extends AnrReport> sorted = CollectionsKt.sortedWith(anrFiles, ReportComparator.INSTANCE);
            final JSONArray anrArray = new JSONArray();
            // Caps the batch at five: with 8 valid reports the first 5 in sorted order are sent,
            // and with 3 all 3 are sent.
            int len = Math.min(sorted.size(), 5);
            for (int i = 0; i < len; i++) {
                anrArray.put(sorted.get(i));
            }
            ReportStorage.sendReports("anr_reports", anrArray, new ApiRequest.Callback() {
                @Override
                public final void onCompleted(ApiResponse response) {
                    Intrinsics.checkNotNullParameter(response, "response");
                    try {
                        if (response.error != null) {
                            return;
                        }
                        JSONObject jSONObject = response.jsonObject;
                        // getBoolean throws JSONException when "success" is absent or not a
                        // boolean; the catch below swallows it, so nothing is deleted.
                        if (jSONObject != null && jSONObject.getBoolean("success")) {
                            // Uses the same sorted list and len as the loop that filled anrArray,
                            // so only the reports actually sent are deleted.
                            for (AnrReport report : sorted.subList(0, len)) {
                                ReportStorage.deleteReport(report.filename);
                            }
                        }
                    } catch (JSONException e) {
                        // ignore
                    }
                }
            });
        } catch (Throwable th) {
            CrashGuard.handleThrowable(th, AnrReporter.class);
        }
    }

    // 一个用于排序 ANR 报告的比较器
    public static final class ReportComparator<T> implements Comparator {

        public static final ReportComparator INSTANCE = new ReportComparator();

        public ReportComparator() {
        }

        @Override
        public int compare(Object o1, Object o2) {
            AnrReport first = (AnrReport) o1;
            Intrinsics.checkNotNullExpressionValue(o2, "o2");
            // Ordering comes entirely from AnrReport.compareTo; a null second argument throws
            // before the comparison.
            return first.compareTo((AnrReport) o2);
        }
    }
}
