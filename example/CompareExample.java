/*
 * Loads the two files named on the command line and runs a compare job on them, calling prepareJob
 * before runJob. One cache serves as both the status store and the output store. The job status is
 * then read back from that cache and printed, followed by either the errors held in the job data
 * or the report bytes decoded as UTF-8.
 */
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import belvira.caching.CacheItem;
import belvira.caching.ObjectCache;
import belvira.document.DocumentFactory;
import belvira.document.compare.CompareJobData;
import belvira.document.compare.CompareJobRunner;
import belvira.document.compare.MarkdownReportOptions;

/**
 * Compares two files with a compare job, then prints the job's status and the Markdown report it uploaded.
 * Usage: CompareExample originalFile modifiedFile
 */
public class CompareExample
{
	public static void main(String[] args)
	{
		ObjectCache cache = new ObjectCache();
		MarkdownReportOptions reportOptions = new MarkdownReportOptions();
		// Names go in the same order as the documents set below, original first.
		reportOptions.getDocumentName().addAll(Arrays.asList(args[0], args[1]));

		CompareJobData data = new CompareJobData();
		data.setJobToken("example-job");
		data.setUserToken("example-user");
		data.setDocuments(Arrays.asList(DocumentFactory.loadFromFile(args[0]), DocumentFactory.loadFromFile(args[1])));
		// Status and output share one cache, so the status query and the report lookup below both
		// read it.
		data.setStatusCache(cache);
		data.setOutputCache(cache);
		data.setReportOptions(reportOptions);

		CompareJobRunner runner = new CompareJobRunner();
		runner.prepareJob(data);
		runner.runJob(data);

		CompareJobData status = CompareJobRunner.queryJobStatus(cache, data.getUserToken(), data.getJobToken());
		System.out.println("Job status: " + status.getJobStatus());
		// When errors are present, the method returns before the output document id is used.
		if (data.getErrors() != null)
		{
			System.out.println("Errors: " + data.getErrors());
			return;
		}

		CacheItem<byte[]> report = cache.getCacheItem("document", byte[].class, status.getOutputDocumentId());
		System.out.println(new String(report.getValue(), StandardCharsets.UTF_8));
	}
}
