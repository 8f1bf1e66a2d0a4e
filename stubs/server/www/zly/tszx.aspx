<!-- Stand-in for the hospital's page 投诉咨询 (更多 → 投诉咨询, AppConfig.WEB_HOST + /zly/tszx.aspx), served by the hospital server stand-in (hospital.server.HospitalServer) from stubs/server/www. -->
<!DOCTYPE html>
<html lang="zh-CN">
<head>
<meta charset="utf-8">
<meta name="viewport" content="width=device-width, initial-scale=1">
<title>投诉咨询</title>
</head>
<body>
<h1>投诉咨询</h1>
<p>投诉及咨询电话：0772-1234567</p>
<p>接待地点：门诊楼一楼服务中心</p>
</body>
</html>
